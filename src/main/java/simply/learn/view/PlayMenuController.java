package simply.learn.view;

import android.view.Menu;
import android.view.MenuItem;

import simply.learn.kannada.R;

/**
 * Shows the play list state on the play menu item; the icon is kept when the menu is rebuilt.
 */
public class PlayMenuController {

    private Menu menu;
    private int icon;

    public PlayMenuController(PlayMode playMode) {
        icon = playMode.icon;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
        setIcon(icon);
    }

    public void setIcon(int icon) {
        this.icon = icon;
        MenuItem item = menu == null ? null : menu.findItem(R.id.play_all);
        if (item != null) {
            item.setIcon(icon);
        }
    }
}
