/*
 * Holds a supportive page's id, name, key and content. The fields array names the stored columns,
 * with one content column for each language. Only the content has a getter.
 */
package legato.com.sasa.membership.Model;

/**
 * A supportive page (terms, privacy, help) in the current language.
 */
public class SupportContent {
    public static final String[] fields = {"supportive_page_id", "name", "key", "content", "content_zh", "content_cn",
            "status"};

    private int id;
    private int name;
    private int key;
    private String content;

    public SupportContent(int id, int name, int key, String content) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
