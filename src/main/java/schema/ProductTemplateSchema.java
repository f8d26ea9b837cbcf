package schema;

/**
 * The columns of product_template, in the order the sync saves them.
 */
public class ProductTemplateSchema {
    public static final String[] columns = {"product_template_id", "title", "title_zh", "title_cn", "product_brand_id", "desc", "desc_zh", "desc_cn", "suggested_price", "advertising_price", "status"};
}
