/*
 * Shape subclass carrying integer min and max bounds; the setters store any values, so min may end
 * up above max.
 */
package geometry;

public class Range extends Shape {

        private int min;
        private int max;


        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setMax(int max) {
            this.max = max;
        }
}
