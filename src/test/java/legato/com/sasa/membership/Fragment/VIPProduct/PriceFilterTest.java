package legato.com.sasa.membership.Fragment.VIPProduct;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.price.PriceParser;
import database.ArrayUtil;

/** The price page's labels, as MainFilter joins them, into the products query's price condition. */
public class PriceFilterTest {

    static String condition(String labels) {
        return ArrayUtil.buildPriceCondition("p", PriceParser.parse(labels), new StringBuilder());
    }

    @Test
    public void priceLabelsBecomeRangesAndTheLastOneIsOpen() {
        assertEquals("(p >= 0 AND p <= 99) OR (p >= 200 AND p <= 400) OR p >= 800",
                condition("< HKD 100, HKD 200 - HKD 400, HKD > 800"));
    }
}
