/*
 * Stand-in for Firebase Realtime Database (not served): a working database held in memory for
 * the life of the process, shared by all references. Values are kept as JSON trees, converted
 * with Gson as Firebase converts objects to JSON; writes, removals and single-value reads work as
 * the real ones do, and their listeners run on the main thread. Nothing reaches a server.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

private val gson = Gson()

class FirebaseDatabase private constructor() {
    private val root = JsonObject()

    fun getReference(path: String) = DatabaseReference(this, keysOf(path))

    internal fun read(path: List<String>): JsonElement? = synchronized(root) {
        path.fold(root as JsonElement?) { node, key -> (node as? JsonObject)?.get(key) }?.deepCopy()
    }

    /** A null value removes the node. */
    internal fun write(path: List<String>, value: JsonElement?) = synchronized(root) {
        var node = root
        path.dropLast(1).forEach { key ->
            node = node.get(key) as? JsonObject ?: JsonObject().also { node.add(key, it) }
        }
        if (value == null || value.isJsonNull) node.remove(path.last()) else node.add(path.last(), value)
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance

        internal fun keysOf(path: String) = path.split('/').filter { it.isNotEmpty() }
    }
}

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>,
) {
    val key: String? get() = path.lastOrNull()

    fun child(pathString: String) = DatabaseReference(database, path + FirebaseDatabase.keysOf(pathString))

    fun setValue(value: Any?): Task<Void> {
        database.write(path, value?.let { gson.toJsonTree(it) })
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val snapshot = DataSnapshot(key, database.read(path))
        Handler(Looper.getMainLooper()).post { listener.onDataChange(snapshot) }
    }
}

class DataSnapshot internal constructor(val key: String?, private val value: JsonElement?) {
    val children: Iterable<DataSnapshot>
        get() = (value as? JsonObject)?.entrySet()?.map { DataSnapshot(it.key, it.value) } ?: emptyList()

    fun <T> getValue(valueType: Class<T>): T? = value?.let { gson.fromJson(it, valueType) }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError internal constructor(val message: String) {
    fun toException() = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)
