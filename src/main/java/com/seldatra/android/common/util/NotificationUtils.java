/*
 * Static wrapper that adds an android.app.Person to a notification builder.
 */
package com.seldatra.android.common.util;

import android.app.Notification;
import android.app.Person;

public final class NotificationUtils {
    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
