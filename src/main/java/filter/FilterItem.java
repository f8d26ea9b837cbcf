package filter;

/**
 * One row of the product filter: a category, a brand, a brand-origin tab or a price range. The
 * sequence of a brand is the origin tab it belongs to.
 */
public class FilterItem {

    private int id;
    private String name;
    private String value;
    private int sequence;
    private boolean selected;

    public FilterItem(int id, String name, int sequence) {
        this.id = id;
        this.name = name;
        this.sequence = sequence;
    }

    public FilterItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public FilterItem(String name, int id) {
        this.id = id;
        this.name = name;
    }

    public FilterItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public FilterItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
