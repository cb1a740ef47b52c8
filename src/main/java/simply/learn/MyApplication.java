/*
 * Application entry point that, when the process starts, logs the event, runs AppInitializer with
 * this application and then starts Bugsnag error reporting.
 */
package simply.learn;

import android.app.Application;

import com.bugsnag.android.Bugsnag;

import simply.learn.logic.AppInitializer;
import simply.learn.logic.util.Logger;

public class MyApplication extends Application {


	@Override
	public void onCreate() {
        super.onCreate();

        Logger.log("MyApplication: ", "onCreate");

        AppInitializer.initialize(this);

        // Initialize bugsnag
        Bugsnag.start(this);



	}

}
