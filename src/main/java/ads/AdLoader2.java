package ads;

import android.app.Activity;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.editor.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import launcher.LauncherHelper;
import prefs.PrefsHelper;

/**
 * Loads the app's remote configuration (Firebase Remote Config, defaults in
 * res/xml/remote_config_defaults.xml) and publishes it: the maintenance flag, its retry minutes and
 * message, the two content-server base URLs and the poster-zip password. The listener is called on
 * the main thread once the values are in place, fetched or not (a failed fetch leaves the defaults).
 */
public class AdLoader2 {
    private Activity activity;

    public interface AdLoadListener {
        void onLoaded();
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void load(final AdLoadListener listener) {
        FirebaseApp.initializeApp(activity);
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                PosterConstant.App_In_Undermaintenance = remoteConfig.getString("App_In_Undermaintenance");
                PosterConstant.App_In_Undermaintenance_timing = remoteConfig.getString("App_In_Undermaintenance_timing");
                PosterConstant.App_In_Undermaintenance_Message = remoteConfig.getString("App_In_Undermaintenance_Message");
                PosterConstant.ServerUrl = remoteConfig.getString("ServerUrl");
                PosterConstant.ServerUrl_V2 = remoteConfig.getString("ServerUrl_V2");
                PrefsHelper.putString(activity, PrefsHelper.KEY_ZIP_PASSWORD, remoteConfig.getString("zip_password"));
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
    }

    /**
     * Preloads the next fullscreen ad for the preload ad modes ("1"/"2").
     */
    public static void preload(Activity activity) {
        LauncherHelper.launch(activity);
    }
}
