/*
 * Stand-in for the instance-ID service of Google Play services, which this machine lacks and
 * through which the served firebase-messaging would get its registration token. The served
 * package takes the token from this component instead (FirebaseMessaging.getToken() returns its
 * getTokenTask()); push delivery stays on the served package. The first request issues this
 * installation's token (random) and keeps it in the app's preferences, so that later requests and
 * later starts get the same one; deleteToken forgets it, and the next request issues a new one.
 */
package com.google.firebase.iid

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList

class LocalInstanceId(app: FirebaseApp) : FirebaseInstanceIdInternal {
    private val preferences = app.applicationContext
        .getSharedPreferences("com.google.firebase.iid.local." + app.persistenceKey, Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

    @Synchronized
    override fun getId(): String = preferences.getString(ID, null)
        ?: random(16).also { preferences.edit().putString(ID, it).commit() }

    override fun getToken(): String {
        val issued = synchronized(this) {
            preferences.getString(TOKEN, null)?.let { return it }
            "$id:${random(96)}".also { preferences.edit().putString(TOKEN, it).commit() }
        }
        listeners.forEach { it.onNewToken(issued) }
        return issued
    }

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    @Synchronized
    override fun deleteToken(senderId: String, scope: String) {
        preferences.edit().remove(TOKEN).commit()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }

    private fun random(bytes: Int): String = ByteArray(bytes).let {
        SecureRandom().nextBytes(it)
        Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    private companion object {
        const val ID = "id"
        const val TOKEN = "token"
    }
}

/** Lists [LocalInstanceId] among the app's Firebase components (manifest: ComponentDiscoveryService). */
class LocalInstanceIdRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(FirebaseApp::class.java))
            .factory { LocalInstanceId(it.get(FirebaseApp::class.java)) }
            .build()
    )
}
