/*
 * Holds a menu entry's title, subtitle, icon and Intent, all set once in the constructor. There
 * are no setters, so only code in the same package can reach the package-private fields.
 */
package legato.com.sasa.membership.Model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class MenuItem {
    String title;
    String subtitle;
    Drawable icon;
    Intent intent;

    public MenuItem(String title, String subtitle, Drawable icon, Intent intent) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.intent = intent;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
