/*
 * Orders ProductPromotion lists for display. sortForDisplay builds a new list with nonzero-seq
 * items first, by ascending seq, followed by the seq-zero items by ascending id. The other methods
 * sort the given list in place with Collections.sort, which is stable, and the name and price
 * sorts break ties by ascending id.
 */
package app.common;

import legato.com.sasa.membership.Model.ProductPromotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModelSorter {

    /**
     * Leaves the input list unchanged. Example: items with seq 2, 0, 1, 0 come out as seq 1, seq
     * 2, then the two zero-seq items ordered by id. A negative seq counts as set and sorts ahead
     * of positive ones.
     */
    public static List<ProductPromotion> sortForDisplay(List<ProductPromotion> models) {

        List<ProductPromotion> sortedData = new ArrayList<ProductPromotion>();

        List<ProductPromotion> seqHasData = new ArrayList<ProductPromotion>();
        List<ProductPromotion> seqHasDataEmpty = new ArrayList<ProductPromotion>();

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getSeq() == 0 ) {
                seqHasDataEmpty.add(models.get(i));
            } else  {
                seqHasData.add(models.get(i));
            }
        }

        // sort kind
        ModelSorter.sortByKind(seqHasData);
        ModelSorter.sortById(seqHasDataEmpty);

        sortedData.addAll(seqHasData);
        sortedData.addAll(seqHasDataEmpty);

        return sortedData;
    }

    public static void sortByNameThenId(List<ProductPromotion> models) {
        Collections.sort(models, new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion lhs, ProductPromotion rhs) {
                // Case-insensitive through toLowerCase in the default locale; equal names fall
                // back to ascending id.
                int nameComparison = lhs.getBrandName().toLowerCase().compareTo(rhs.getBrandName().toLowerCase());
                if (nameComparison != 0) return nameComparison;

                return Integer.valueOf(lhs.getId()).compareTo(rhs.getId());
            }
        });
    }

    public static void sortByNameDescending(List<ProductPromotion> models) {
        Collections.sort(models, new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion lhs, ProductPromotion rhs) {
                // Operands are swapped for the name only, so Z comes before A while ids still
                // ascend on ties.
                int nameComparison = rhs.getBrandName().toLowerCase().compareTo(lhs.getBrandName().toLowerCase());
                if (nameComparison != 0) return nameComparison;

                return Integer.valueOf(lhs.getId()).compareTo(rhs.getId());
            }
        });
    }

    public static void sortByKind(List<ProductPromotion> models) {
        Collections.sort(models, new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion lhs, ProductPromotion rhs) {
                // Ascending seq only; items with equal seq keep their input order because the sort
                // is stable.
                return Integer.valueOf(lhs.getSeq()).compareTo(rhs.getSeq());
            }
        });
    }

    public static void sortByPriceThenId(List<ProductPromotion> models) {
        Collections.sort(models, new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion lhs, ProductPromotion rhs) {
                // Double.compareTo orders NaN after every other value and -0.0 before 0.0; equal
                // prices fall back to ascending id.
                int priceComparison = Double.valueOf(lhs.getVipPrice()).compareTo(rhs.getVipPrice());
                if (priceComparison != 0) return priceComparison;

                return Integer.valueOf(lhs.getId()).compareTo(rhs.getId());
            }
        });
    }

    public static void sortByPriceDescending(List<ProductPromotion> models) {
        Collections.sort(models, new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion lhs, ProductPromotion rhs) {
                // Highest price first; ties still use ascending id.
                int priceComparison = Double.valueOf(rhs.getVipPrice()).compareTo(lhs.getVipPrice());
                if (priceComparison != 0) return priceComparison;

                return Integer.valueOf(lhs.getId()).compareTo(rhs.getId());
            }
        });
    }

    public static void sortById(List<ProductPromotion> models) {
        Collections.sort(models, new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion lhs, ProductPromotion rhs) {
                // Ascending id only, with no secondary key.
                return Integer.valueOf(lhs.getId()).compareTo(rhs.getId());
            }
        });
    }
}
