package com.cytelix.challenge.ui.moreapps

import android.content.Context
import com.cytelix.subscription.plistparser.Dict
import com.cytelix.subscription.plistparser.MyString
import com.cytelix.subscription.plistparser.PListArray

/**
 * Reads the plist's "apps" array (one dict per app: name, image, panelImage, url) with its
 * "bundles" array, which holds the package of the app at the same index. This app's own entry is
 * left out.
 */
class MoreAppsManager(context: Context, apps: PListArray, bundles: PListArray) {
    val apps = ArrayList<App>()

    init {
        val packages = bundles.map { (it as MyString).value }
        apps.forEachIndexed { index, item ->
            if (packages.getOrNull(index) != context.packageName) {
                val app = item as Dict
                this.apps.add(
                    App(
                        name = app.getConfiguration("name").value,
                        image = app.getConfiguration("image").value,
                        panelImage = app.getConfiguration("panelImage").value,
                        url = app.getConfiguration("url").value
                    )
                )
            }
        }
    }
}
