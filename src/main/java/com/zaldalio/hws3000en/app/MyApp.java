/*
 * Initialises every preference store with the application context when the process starts, so
 * other code can read settings through static calls. Only one step depends on order: the language
 * flag is set after LanguagePreference has been initialised, because it reads the language from
 * that store.
 */
package com.zaldalio.hws3000en.app;

import android.app.Application;

import com.zaldalio.hws3000en.commons.NewFileNamePref;
import com.zaldalio.hws3000en.main.LastConnectedDevicePref;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.BrightPreference;
import com.zaldalio.hws3000en.model.DevicePreference;
import com.zaldalio.hws3000en.model.LanguagePreference;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.RainPreference;
import com.zaldalio.hws3000en.model.SavePeriodPreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ThemePreference.init(this);
        SavePeriodPreference.init(this);
        LimitPreference.init(this);
        LanguagePreference.init(this);
        AlarmPreference.init(this);
        BrightPreference.init(this);
        RainPreference.init(this);
        LastConnectedDevicePref.init(this);
        // Language code 0 sets the Chinese flag. ExcelUtils later reads this flag to choose the
        // sheet name.
        SimpleData.isChinese = LanguagePreference.getLanguage()==0;
        NewFileNamePref.init(this);
        DevicePreference.init(this);
    }
}
