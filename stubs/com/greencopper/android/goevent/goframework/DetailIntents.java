// Stand-in for the framework's DetailIntents: the detail screens are not part of this project, so
// the intent only names this app's package and carries the object's type and id.
package com.greencopper.android.goevent.goframework;

import android.content.Context;
import android.content.Intent;

public class DetailIntents {

    public static Intent create(Context context, int objectType, int objectId) {
        return new Intent(Intent.ACTION_VIEW)
                .setPackage(context.getPackageName())
                .putExtra("objectType", objectType)
                .putExtra("objectId", objectId);
    }
}
