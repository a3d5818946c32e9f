/*
 * Keeps a user's workout achievements in the Firestore collection users/{uid}/total_history and
 * exposes them as RxJava streams. Reads attach a snapshot listener that turns each document into a
 * domain Workout by its "source" field and app type. Each converted list is pushed into a
 * BehaviorSubject memory cache and emitted to the subscriber; the cache is served directly while
 * sync is disabled and it already holds a value. Writes and deletes first make sure the collection
 * reference is set from the current user, then run Firestore write batches and report the outcome
 * through a Single. clear() removes every listener and drops the reference and cache, so the next
 * call resolves the user again.
 */
package com.cytelix.achievements.data

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.cytelix.achievements.api.Achievements
import com.cytelix.achievements.api.AppSource
import com.cytelix.achievements.api.AppType
import com.cytelix.achievements.data.challenge.ChallengeFirestoreWorkoutParser
import com.cytelix.achievements.data.challenge.entities.ChallengeFirestoreWorkout
import com.cytelix.achievements.data.runs.RunFirestoreWorkoutParser
import com.cytelix.achievements.data.runs.entities.RunFirestoreWorkout
import com.cytelix.achievements.data.runspace.RunspaceFirestoreWorkout
import com.cytelix.achievements.data.runspace.RunspaceFirestoreWorkoutParser
import com.cytelix.achievements.data.sevenminutes.SevenMinutesFirestoreWorkoutParser
import com.cytelix.achievements.data.sevenminutes.entries.SevenMinutesFirestoreWorkout
import com.cytelix.achievements.data.user.FirebaseUserRepository
import com.cytelix.achievements.data.user.entities.FirebaseUser
import com.cytelix.achievements.domain.AchievementsCleaner
import com.cytelix.achievements.domain.entities.Workout
import com.cytelix.achievements.domain.entities.challenge.ChallengeWorkout
import com.cytelix.achievements.domain.entities.runs.RunWorkout
import com.cytelix.achievements.domain.entities.runspace.RunspaceWorkout
import com.cytelix.achievements.domain.entities.sevenminutes.SevenMinutesWorkout
import com.cytelix.achievements.domain.interactors.AchievementRepository
import com.cytelix.achievements.ext.emitErrorOnActive
import com.cytelix.achievements.ext.emitNextOnActive
import com.cytelix.achievements.ext.emitSuccessOnActive

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.atomic.AtomicReference

import timber.log.Timber

/**
 * One instance shares the listener list, the collection reference and the cache across all calls;
 * T only narrows what the per-app methods hand back, while reads work on plain Workout lists
 * internally.
 */
internal class FirestoreAchievementsRepository<T : Workout> : AchievementRepository<T> {

    private val db = FirebaseFirestore.getInstance()
    private val userRepository: FirebaseUserRepository = FirebaseUserRepository()

    /**
     * Holds every snapshot listener added by getAchievements; a disposed stream removes its own
     * entry unless it is the last one, and clear() removes them all.
     */
    private val listenerRegistrations: MutableList<ListenerRegistration> = mutableListOf()

    /**
     * Null until initTotalHistoryCollectionRef has resolved the user, and null again after
     * clear(); the write paths return false or emit an error while it is null.
     */
    private val totalHistoryCollectionReference: AtomicReference<CollectionReference?> =
        AtomicReference(null)

    /**
     * A var because clear() swaps in a fresh subject; subscribers still holding the old subject
     * receive no further lists, since listener callbacks read this field each time.
     */
    private var achievementsMemoryCache: BehaviorSubject<List<Workout>> = BehaviorSubject.create()

    init {
        // Registers with AchievementsCleaner, which holds this repository for a later clear()
        // call.
        AchievementsCleaner.addCleaner(this)
    }

    override fun fetchAchievementsForCurrentApp(source: AppSource): Observable<List<T>> {
        // Each emission of the total list is filtered again, e.g. a list with one C25K and one
        // PUSHUPS workout, asked for C25K, yields only the C25K one; the result is then cast to
        // List<T> without checking the elements.
        return fetchTotalAchievements().map { list ->
            list.filter { it.source == source }
        } as Observable<List<T>>
    }

    override fun fetchTotalAchievements(): Observable<List<Workout>> {
        // Both conditions are needed: with sync enabled, or with an empty cache after startup or
        // clear(), a new Firestore request runs, and each such request adds another snapshot
        // listener.
        return if (!Achievements.achievementClient.isSyncEnabled()
            && achievementsMemoryCache.value != null
        ) {
            Timber.i("Returning from memory cache.")
            // The BehaviorSubject replays its latest list at once and then keeps pushing later
            // updates written by any still-active listener.
            achievementsMemoryCache
        } else {
            Timber.i("Start executing the Firebase request to fetch the data..")
            fetchTotalAchievementsFromFirestore()
        }
    }

    override fun removeAchievement(workout: T): Single<Boolean> {
        // The app source comes from the global config, not from the workout; the Boolean from
        // initialisation is ignored and the reference is checked again below.
        return initCollectionsRef(Achievements.config.appSource)
            .flatMap {
                Timber.i("Start deleting from total history collection...")

                val collection =
                    totalHistoryCollectionReference.get()
                        ?: return@flatMap Single.just(false)

                removeAchievement(collection, workout)
            }
    }

    override fun removeAllAchievementsForCurrentApp(): Single<Boolean> {
        // Deletes only documents whose source matches the configured app source, not every
        // document in the collection.
        return initCollectionsRef(Achievements.config.appSource)
            .flatMap {
                Timber.i("Start deleting all documents for current app from total history collection...")

                val collection =
                    totalHistoryCollectionReference.get()
                        ?: return@flatMap Single.just(false)

                removeAchievements(collection, Achievements.config.appSource)
            }
    }

    @Suppress("ReplaceSingleLineLet")
    override fun createNewAchievement(workout: T): Single<Boolean> {
        // A workout without a source fails with IllegalStateException before Firestore is touched;
        // if building the collection reference threw, the chain ends with false instead of an
        // error.
        return getAppSource(workout)
            .flatMap { source ->
                initCollectionsRef(source)
                    .flatMap {
                        if (it) {
                            Timber.i("Start saving $workout...")
                            Single.create<Boolean> { emitter ->
                                runSaveBatch(workout, emitter)
                            }
                        } else {
                            Single.just(false)
                        }
                    }
            }
    }

    override fun createAchievements(list: List<T>): Single<Boolean> {
        // Unlike createNewAchievement, the init result is not checked here; if the reference is
        // still null, runSaveBatch emits an IllegalStateException.
        return initCollectionsRef(Achievements.config.appSource)
            .flatMap {
                Single.create<Boolean> { emitter ->
                    runSaveBatch(list, emitter)
                }
            }
    }

    override fun clear() {
        Timber.i("Cleaning repository.")
        // Listeners are removed before the reference and cache are dropped, so no late snapshot
        // can write into the cache after the repository has been reset.
        listenerRegistrations.forEach { it.remove() }
        listenerRegistrations.clear()
        totalHistoryCollectionReference.set(null)
        // The new subject has no value, so the next fetchTotalAchievements call goes back to
        // Firestore.
        achievementsMemoryCache = BehaviorSubject.create()
    }

    private fun getUser(): Single<FirebaseUser> {
        return userRepository.getUser()
    }

    private fun fetchTotalAchievementsFromFirestore(): Observable<List<Workout>> {
        // Control flows from user lookup to reference setup to a live listener; getAchievements is
        // called only after initTotalHistoryCollectionRef has set the reference it reads.
        return getUser()
            .map { initTotalHistoryCollectionRef(it) }
            .toObservable()
            .flatMap {
                getAchievements(
                    totalHistoryCollectionReference,
                )
            }
            .doOnNext {
                // The listener already writes each list to the cache, so this check only pushes
                // when the cache holds a different list, using list equality.
                if (it != achievementsMemoryCache.value) {
                    Timber.i("Firebase data received. Saved on the memory cache.")
                    achievementsMemoryCache.onNext(it)
                }
            }
    }

    /**
     * The listener is attached when this method runs, not on subscribe; if the reference is null,
     * no listener is added and the observable never emits.
     */
    private fun getAchievements(collectionReference: AtomicReference<CollectionReference?>): Observable<List<Workout>> {
        // Set once the observable is subscribed; snapshot updates before that only fill the cache.
        var e: ObservableEmitter<List<Workout>>? = null
        var registration: ListenerRegistration? = null
        val observable = Observable.create<List<Workout>> {
            e = it
            it.setCancellable {
                // The last listener stays until clear(), as it keeps the memory cache current.
                registration?.takeIf { listenerRegistrations.size > 1 }?.let { r ->
                    r.remove()
                    listenerRegistrations.remove(r)
                }
            }
        }

        // Read once here; a later clear() or re-init does not move this listener to another
        // collection.
        collectionReference.get()
            ?.addSnapshotListener { snapshots, error ->
                if (error != null) {
                    // Errors go only to a subscribed stream; the cache keeps its last good list.
                    e?.emitErrorOnActive(error)
                    return@addSnapshotListener
                }
                // A null snapshot with no error changes nothing.
                snapshots?.documents
                    ?.let { documentSnapshots ->
                        val convertedWorkouts = convert(documentSnapshots)

                        Timber.i("Firebase data has been updated.")
                        Timber.i("Firebase data received. Saved on the memory cache.")
                        achievementsMemoryCache.onNext(convertedWorkouts)

                        // The listener fires again on every later change, so subscribers keep
                        // getting fresh lists until they dispose or clear() removes the registration.
                        e?.emitNextOnActive(convertedWorkouts)
                    }
            }
            ?.let {
                // Kept so the cancellable above can remove exactly this listener when its stream
                // is disposed.
                registration = it
                addRegistration(it)
            }

        return observable
    }

    private fun addRegistration(listenerRegistration: ListenerRegistration) {
        listenerRegistrations.add(listenerRegistration)
    }

    @Suppress("UNCHECKED_CAST")
    private fun convert(documents: List<DocumentSnapshot>): List<Workout> {
        val list = mutableListOf<Workout>()
        documents.forEach { documentSnapshot ->
            getAppSource(documentSnapshot)
                ?.let { appSource ->
                    getWorkoutByAppType(appSource.type, documentSnapshot)
                        ?.let { workout ->
                            list.add(workout)
                        }
                }
        }

        return list.toList()
    }

    private fun getAppSource(documentSnapshot: DocumentSnapshot): AppSource? {
        // The field is read as Any?, so a missing field, a non-String value or any other text maps
        // to null and the document is skipped.
        return when (documentSnapshot["source"]) {
            "C25K" -> AppSource.C25K
            "C10K" -> AppSource.C10K
            "C13K" -> AppSource.C13K
            "C26K" -> AppSource.C26K
            "PULLUPS" -> AppSource.PULLUPS
            "PUSHUPS" -> AppSource.PUSHUPS
            "SITUPS" -> AppSource.SITUPS
            "SQUATS" -> AppSource.SQUATS
            "SEVEN_MINUTES" -> AppSource.SEVEN_MINUTES
            "RUNSPACE" -> AppSource.RUNSPACE
            else -> null
        }
    }

    private fun getAppSource(workout: Workout): Single<AppSource> {
        // Turns a missing source into an error on the Single rather than a null.
        return Single.create<AppSource> { emitter ->
            val source = workout.source
            if (source != null) {
                emitter.emitSuccessOnActive(
                    source
                )
            } else {
                emitter.emitErrorOnActive(
                    IllegalStateException("No App Source is set!")
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getWorkoutByAppType(
        appType: AppType,
        documentSnapshot: DocumentSnapshot
    ): Workout? {
        // toObject returning null, or a parser result of null, yields null so convert drops the
        // document.
        return when (appType) {
            AppType.RUNS -> {
                documentSnapshot.toObject(RunFirestoreWorkout::class.java)?.let {
                    RunFirestoreWorkoutParser.parse(it)
                }
            }
            AppType.CHALLENGE -> {
                documentSnapshot.toObject(ChallengeFirestoreWorkout::class.java)?.let {
                    ChallengeFirestoreWorkoutParser.parse(it)
                }
            }
            AppType.SEVEN_MINUTES -> {
                documentSnapshot.toObject(SevenMinutesFirestoreWorkout::class.java)?.let {
                    SevenMinutesFirestoreWorkoutParser.parse(it)
                }
            }
            AppType.RUNSPACE -> {
                documentSnapshot.toObject(RunspaceFirestoreWorkout::class.java)?.let {
                    RunspaceFirestoreWorkoutParser.parse(it)
                }
            }
        }
    }

    private fun getFirestoreWorkout(
        workout: Workout
    ): FirestoreWorkout? {
        // Each source type must go with its matching domain class; a workout whose type and class
        // disagree throws ClassCastException from the cast. A null source gives null, and the
        // workout is not written.
        workout.source?.let { source ->
            return when (source.type) {
                AppType.RUNS -> {
                    RunFirestoreWorkoutParser.parse(workout as RunWorkout)
                }
                AppType.CHALLENGE -> {
                    ChallengeFirestoreWorkoutParser.parse(workout as ChallengeWorkout)
                }
                AppType.SEVEN_MINUTES -> {
                    SevenMinutesFirestoreWorkoutParser.parse(workout as SevenMinutesWorkout)
                }
                AppType.RUNSPACE -> {
                    RunspaceFirestoreWorkoutParser.parse(workout as RunspaceWorkout)
                }
            }
        }

        return null
    }

    private fun initCollectionsRef(source: AppSource): Single<Boolean> {
        // Fast path without a user lookup; the result is true once the reference exists.
        if (totalHistoryCollectionReference.get() != null) {
            Timber.i("Collections reference are already initialised.")
            return Single.just(true)
        }

        Timber.i("Starting to init collections reference...")
        return getUser()
            .map { initTotalHistoryCollectionRef(it) }
    }

    private fun initTotalHistoryCollectionRef(firebaseUser: FirebaseUser): Boolean {
        // Checked again because several chains can reach this point before any has set the
        // reference.
        if (totalHistoryCollectionReference.get() != null) {
            Timber.i("Total History Collection reference is already initialised")
            return true
        }

        // Any exception while building the path is logged and turned into false, leaving the
        // reference null.
        return try {
            totalHistoryCollectionReference.set(
                db
                    .collection(USERS_COLLECTION_KEY)
                    .document(firebaseUser.uid)
                    .collection(TOTAL_HISTORY_KEY)
            )

            Timber.i("Total History Collection reference init successfully.")
            true
        } catch (exception: Exception) {
            Timber.i("Failed to init Total History Collection reference! Exception: $exception")
            false
        }
    }

    private fun removeAchievement(
        collectionReference: CollectionReference,
        workout: Workout
    ): Single<Boolean> {
        // Reads the whole collection and converts each document to compare it with the given
        // workout.
        return Single.create { emitter ->
            collectionReference
                .get()
                .addOnSuccessListener { snapshot ->
                    var matched = false
                    snapshot.documents
                        .forEach { documentSnapshot ->
                            getAppSource(documentSnapshot)
                                ?.let { appSource ->
                                    val temp = getWorkoutByAppType(appSource.type, documentSnapshot)
                                    // Every matching document starts its own delete batch on the
                                    // same emitter, so with two identical documents both are
                                    // deleted and the first batch to finish decides the result.
                                    if (isEquals(workout, temp)) {
                                        Timber.i("Start delete achievement for ${workout.source}...")

                                        matched = true
                                        runDeleteBatch(documentSnapshot, emitter)
                                    }
                                }
                        }
                    // matched is set synchronously inside the loop, so this check sees every match
                    // before any delete has finished.
                    if (!matched) {
                        emitter.emitSuccessOnActive(false)
                    }

                }
                .addOnFailureListener {
                    Timber.e("Error occurred while trying to remove achievement for ${workout.source}! Exception: $it")
                    emitter.emitErrorOnActive(it)
                }
        }
    }

    private fun isEquals(first: Workout?, second: Workout?): Boolean {
        // compareValues treats two nulls as equal and null as smaller than any value; e.g. equal
        // id, source and completedDateMillis but a different savedDateMillis count as different
        // workouts.
        return compareValues(first?.source, second?.source) == 0
                && compareValues(first?.completedDateMillis, second?.completedDateMillis) == 0
                && compareValues(first?.id, second?.id) == 0
                && compareValues(first?.savedDateMillis, second?.savedDateMillis) == 0
    }

    private fun runDeleteBatch(
        snapshot: DocumentSnapshot,
        emitter: SingleEmitter<Boolean>
    ) {
        // A batch with a single delete; its success or failure settles the Single started in
        // removeAchievement.
        db.runBatch { batch ->
            batch.delete(snapshot.reference)
        }
            .addOnSuccessListener {
                Timber.i("Delete success.")
                emitter.emitSuccessOnActive(
                    true
                )
            }
            .addOnFailureListener {
                Timber.e("Error occurred while trying to remove achievement! Exception: $it")
                emitter.emitErrorOnActive(
                    it
                )
            }
    }

    private fun runSaveBatch(list: List<Workout?>, emitter: SingleEmitter<Boolean>) {
        // Null entries and workouts that cannot be mapped are skipped without failing the batch.
        val ref = totalHistoryCollectionReference.get()
            ?: return emitter.emitErrorOnActive(
                IllegalStateException("totalHistoryCollectionReference is null")
            )

        Timber.i("Start saving achievements...")

        db.runBatch { batch ->
            list.forEach { workout ->
                workout
                    ?.let {
                        getFirestoreWorkout(it)?.let { firestoreWorkout ->
                            batch.set(
                                ref.document(),
                                firestoreWorkout
                            )
                        }
                    }
            }
        }
            .addOnSuccessListener {
                Timber.i("Achievements saved successfully.")
                emitter.emitSuccessOnActive(
                    true
                )
            }
            .addOnFailureListener {
                Timber.i("Failed to save achievements. Exception: $it")
                emitter.emitErrorOnActive(
                    it
                )
            }
    }

    private fun runSaveBatch(
        workout: Workout,
        emitter: SingleEmitter<Boolean>
    ) {
        // Same flow as the list version, for one workout; if it cannot be mapped, the batch still
        // commits and reports true.
        val ref = totalHistoryCollectionReference.get()
            ?: return emitter.emitErrorOnActive(
                IllegalStateException("totalHistoryCollectionReference is null")
            )

        db.runBatch { batch ->
            getFirestoreWorkout(
                workout
            )?.let { firestoreWorkout ->
                batch.set(
                    ref.document(),
                    firestoreWorkout
                )
            }
        }
            .addOnSuccessListener {
                Timber.i("Workout saved.")
                emitter.emitSuccessOnActive(
                    true
                )
            }
            .addOnFailureListener {
                Timber.e("Error occurred while trying to save achievement! Exception: $it")
                emitter.emitErrorOnActive(
                    it
                )
            }
    }

    private fun runDeleteDocumentsBatch(
        snapshots: List<DocumentSnapshot>,
        emitter: SingleEmitter<Boolean>
    ) {
        // Deletes run in batches of at most 500 writes, the Firestore limit for a single batch.
        Tasks.whenAll(snapshots.chunked(500).map { chunk ->
            db.runBatch { batch ->
                chunk.forEach { snapshot ->
                    batch.delete(snapshot.reference)
                }
            }
        })
            .addOnSuccessListener {
                Timber.i("Delete success.")
                emitter.emitSuccessOnActive(
                    true
                )
            }
            .addOnFailureListener {
                Timber.e("Error occurred while trying to remove achievement! Exception: $it")
                emitter.emitErrorOnActive(
                    it
                )
            }
    }

    private fun removeAchievements(
        collectionReference: CollectionReference,
        filterApp: AppSource? = null
    ): Single<Boolean> {
        return Single.create { emitter ->
            collectionReference
                .get()
                .addOnSuccessListener { snapshot ->
                    if (filterApp != null) {
                        // Documents whose source cannot be mapped never equal filterApp, so they
                        // are kept.
                        snapshot.documents
                            .filter { getAppSource(it) == filterApp }
                            .let { filteredDocuments ->
                                runDeleteDocumentsBatch(filteredDocuments, emitter)
                            }
                    } else {
                        // With no filter, every document in the collection is deleted.
                        runDeleteDocumentsBatch(snapshot.documents, emitter)
                    }
                }
                .addOnFailureListener {
                    Timber.e("Error occurred while trying to remove achievements! Exception: $it")
                    emitter.emitErrorOnActive(
                        it
                    )
                }
        }
    }

    companion object {
        /**
         * Together with TOTAL_HISTORY_KEY this forms the path users/{uid}/total_history.
         */
        private const val USERS_COLLECTION_KEY = "users"
        private const val TOTAL_HISTORY_KEY = "total_history"
    }
}
