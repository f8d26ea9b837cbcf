package schema;

/**
 * The columns of product_sku, in the order the sync saves them.
 */
public class ProductSkuSchema {
    public static final String[] columns = {"product_template_sku_id", "product_template_id", "sku", "status"};
}
