package schema;

/**
 * The columns of product_category_template, in the order the sync saves them.
 */
public class ProductCategoryTemplateSchema {
    public static final String[] columns = {"product_template_to_category_id", "product_template_id", "product_category_id", "status"};
}
