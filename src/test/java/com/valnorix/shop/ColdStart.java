package com.valnorix.shop;

import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.home.handler.HomeActivity;

/**
 * The app started from its launcher (StartFlow.toHome) in a class loader where earlier tests ran: the located place
 * and store the app keeps in static fields are cleared first, as a new process has none (the launcher's
 * IntroductoryActivity clears the saved city and user, not these; the app's own exit clears them too). Left set, the
 * home page skips locating and, with no city, loads nothing.
 */
public final class ColdStart {

    private ColdStart() {
    }

    public static HomeActivity toHome(StartFlow flow) {
        AppStatic.department = null;
        AppStatic.userLocation = null;
        return flow.toHome();
    }
}
