package simply.learn.logic;

import android.app.TaskStackBuilder;
import android.content.Context;

/**
 * Creates the back stack for a notification's screen.
 */
public class TaskStackFactory {

    private Context context;

    public TaskStackFactory(Context context) {
        this.context = context;
    }

    public TaskStackBuilder createTaskStack() {
        // A fresh builder on each call; nothing is shared between notifications.
        return TaskStackBuilder.create(context);
    }
}
