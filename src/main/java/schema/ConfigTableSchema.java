package schema;

/**
 * The columns of config_table, in the order the sync saves them.
 */
public class ConfigTableSchema {
    public static final String[] columns = {"configuration_id", "name", "key", "content", "status"};
}
