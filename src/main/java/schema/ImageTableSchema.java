package schema;

/**
 * The columns of image_table, in the order the sync saves them.
 */
public class ImageTableSchema {
    public static final String[] columns = {"module_image_id", "module_id", "record_id", "name", "image_link", "seq", "status"};
}
