package simply.learn.view;

import simply.learn.kannada.R;

/**
 * Play list modes, each with the menu icon shown while idle.
 */
public enum PlayMode {
    PLAY_ALL(R.drawable.play);

    public final int icon;

    PlayMode(int icon) {
        this.icon = icon;
    }
}
