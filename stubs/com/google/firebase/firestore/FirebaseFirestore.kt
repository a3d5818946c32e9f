/*
 * Stand-in for Cloud Firestore (firebase-firestore is not served here). An in-memory document
 * store of this process: documents live under slash-separated paths
 * ("users/{uid}/total_history/{id}"), the writes of a batch are applied together, and each
 * snapshot listener of a collection hears the collection's documents when it is attached and
 * again after every write into it, on the main thread, as Firestore calls them. An object is
 * stored as its getters' values (Gson trees); toObject fills a new instance's fields through Gson.
 * Nothing leaves the process.
 */
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.UUID

/**
 * Holds every document in one process-wide map keyed by its full path; runBatch applies a batch's
 * writes under the instance lock, then posts a fresh query to each listener of a collection
 * written to, and a listener removed before its post runs hears nothing.
 */
private val gson = Gson()

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

interface ListenerRegistration {
    fun remove()
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val data: JsonObject?) {

    /**
     * Whole numbers come back as Double, since Gson reads any JSON number into Object that way,
     * whereas Firestore gives Long.
     */
    operator fun get(field: String): Any? = data?.get(field)?.let { gson.fromJson(it, Any::class.java) }

    fun <T> toObject(valueType: Class<T>): T? {
        val values = data ?: return null
        val instance = valueType.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        values.entrySet().forEach { (name, value) ->
            fieldOf(valueType, name)?.let { it.isAccessible = true; it.set(instance, gson.fromJson(value, it.genericType)) }
        }
        return instance
    }

    // The most derived class's field wins, as an overriding property's getter reads that one.
    private fun fieldOf(type: Class<*>?, name: String): Field? =
        type?.declaredFields?.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) } ?: type?.let { fieldOf(it.superclass, name) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.read(path))
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")

    fun get(): Task<QuerySnapshot> = Tasks.forResult(firestore.query(path))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration = firestore.listen(path, listener)
}

class WriteBatch internal constructor() {
    internal val writes = mutableListOf<Pair<String, JsonObject?>>()

    fun set(documentRef: DocumentReference, data: Any) = apply { writes += documentRef.path to valuesOf(data) }

    fun delete(documentRef: DocumentReference) = apply { writes += documentRef.path to null }

    private fun valuesOf(data: Any) = JsonObject().apply {
        data.javaClass.methods
            .filter { it.parameterCount == 0 && it.name.startsWith("get") && it.name != "getClass" && !Modifier.isStatic(it.modifiers) }
            .forEach { add(it.name.removePrefix("get").replaceFirstChar(Char::lowercaseChar), gson.toJsonTree(it.invoke(data))) }
    }

    fun interface Function {
        fun apply(batch: WriteBatch)
    }
}

class FirebaseFirestore private constructor() {
    private val documents = LinkedHashMap<String, JsonObject>()
    private val registrations = mutableListOf<Registration>()
    private val mainThread = Handler(Looper.getMainLooper())

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    fun runBatch(batchFunction: WriteBatch.Function): Task<Void> {
        val batch = WriteBatch().also { batchFunction.apply(it) }
        synchronized(this) {
            batch.writes.forEach { (path, data) -> if (data == null) documents.remove(path) else documents[path] = data }
            val collections = batch.writes.map { it.first.substringBeforeLast('/') }.toSet()
            registrations.filter { it.path in collections }
        }.forEach { it.deliver() }
        return Tasks.forResult(null)
    }

    internal fun read(path: String) = synchronized(this) { DocumentSnapshot(DocumentReference(this, path), documents[path]) }

    internal fun query(collectionPath: String) = synchronized(this) {
        // Documents come in the order they were first stored, whereas Firestore orders a query's
        // results by document ID.
        QuerySnapshot(documents.filterKeys { it.substringBeforeLast('/') == collectionPath }
            .map { (path, data) -> DocumentSnapshot(DocumentReference(this, path), data) })
    }

    internal fun listen(collectionPath: String, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        Registration(collectionPath, listener).also { synchronized(this) { registrations += it }; it.deliver() }

    private inner class Registration(val path: String, val listener: EventListener<QuerySnapshot>) : ListenerRegistration {
        fun deliver() {
            mainThread.post { if (synchronized(this@FirebaseFirestore) { this in registrations }) listener.onEvent(query(path), null) }
        }

        override fun remove() {
            synchronized(this@FirebaseFirestore) { registrations -= this }
        }
    }

    companion object {
        private val defaultInstance by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = defaultInstance
    }
}
