/*
 * Turns a ScrollView into a vertical pager whose pages are full-height page views stacked at
 * multiples of pageHeight. initiate must run first: it builds the Item list, sizes each view,
 * creates and starts the first page and prepares the next one. When the finger lifts, onTouchEvent
 * uses the tracked Y velocity and the drag distance to choose the next page, the previous page, or
 * a snap to the page nearest the current scrollY. setPage then animates scrollY. When the
 * animation ends, it plays the new page, prepares the one after it and releases the page that was
 * left. Every index lookup starts from currentPage.
 */
package com.cytelix.challenge.ui.fitnessplans

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView

import com.cytelix.challenge.ui.fitnessplans.entities.PageItemView
import com.cytelix.challenge.ui.fitnessplans.interactors.ScrollListener

import timber.log.Timber

class PagerScrollView(
    context: Context,
    attributeSet: AttributeSet
) : ScrollView(context, attributeSet) {

    /**
     * Kept sorted by page, so list index order is page order and the next or previous page is the
     * current index plus or minus one.
     */
    private val items = mutableListOf<Item>()
    /**
     * Every lookup goes through getCurrentIndex, so items must contain an entry with this page, or
     * indexing with -1 throws.
     */
    private var currentPage = Page.ONE
    /**
     * Obtained on the first handled touch and recycled when the view detaches.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Both velocities are in pixels per second, and initiate replaces these defaults with
     * device-based values.
     */
    private var maximumVelocity = 600
    private var minimumVelocity = 400
    private var pageHeight = 0
    /**
     * Y of the pointer that last went down, in view coordinates; on lift it is compared with the
     * lift Y to get the drag distance.
     */
    private var initialScrollY: Float = 0f
    /**
     * The velocity of this pointer is read on lift, and a second finger going down takes over as
     * the active pointer.
     */
    private var activePointerId: Int = 0

    var lastPageListener: LastPageListener? = null

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The touch is consumed without scrolling while the current page can't be scrolled
        if (!getCurrentItem().view.isScrollAvailable) return true
        // Every event of the gesture is fed to the tracker so calculateVelocity can read the speed
        // on lift.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            Timber.i("on Action Down -> current Y: ${ev.y}, initial Y: $initialScrollY")
            initialScrollY = ev.y
            activePointerId = ev.getPointerId(0);
        }
        if (ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            val pointerIndex = ev.actionIndex
            initialScrollY = ev.getY(pointerIndex)
            activePointerId = ev.getPointerId(pointerIndex);
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            val velocity = calculateVelocity()
            Timber.i("on Action Up -> current Y: ${ev.y}, initial Y: $initialScrollY, velocity: $velocity")
            // A positive delta means the finger moved up, toward the next page.
            val delta = initialScrollY - ev.y
            // A lift at the same Y as the down is left to ScrollView, so a tap is handled
            // normally.
            if (kotlin.math.abs(delta) == 0f) return super.onTouchEvent(ev)
            val request = getPageRequest(velocity, delta)
            when (request) {
                PageRequest.NEXT -> goToNextPage()
                PageRequest.PREVIOUS -> goToPreviousPage()
                PageRequest.OTHER -> goToPage(scrollY)
            }
            // Returning without calling super skips ScrollView's own handling of the lift,
            // including its fling, so only the paging animation moves the content.
            return true
        }
        return super.onTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }

    /**
     * Returns true when the current page can't be scrolled.
     */
    override fun performClick(): Boolean {
        Timber.i("Start checking if the current view can be scrolled...")
        if (!getCurrentItem().view.isScrollAvailable) {
            Timber.i("Current view can\'t be scrolled.")
            return true
        }
        Timber.i("Current view can be scrolled.")
        return super.performClick()
    }

    /**
     * Must be called before any touch or page change. Each page is placed at index * pageHeight in
     * input order, so pageHeight 1000 gives positions 0, 1000 and 2000.
     */
    fun initiate(
        items: List<PageItemView>,
        pageHeight: Int
    ) {
        this.pageHeight = pageHeight
        items.forEachIndexed { index, pageConfig ->
            val item = Item(
                pageConfig.page,
                pageConfig.view,
                pageConfig.scrollControl,
                index * pageHeight
            )
            this.items.add(item)
            // Sorting after each add keeps the list ordered by page, while every scroll position
            // stays the one computed from the input index.
            if (this.items.size > 1) this.items.sortBy { it.page }
            pageConfig.view.setViewHeight(pageHeight)
            setupScrollListener(item)
        }
        initiateFirstPage()
        // minimumVelocity scales a fixed 100 by screen density, so density 2.5 gives 250 px/s; the
        // maximum is the platform's scaled fling limit.
        ViewConfiguration.get(context).also { configuration ->
            val density = context.resources.displayMetrics.density
            minimumVelocity = (MIN_FLING_VELOCITY * density).toInt()
            maximumVelocity = configuration.scaledMaximumFlingVelocity
        }
    }

    private fun initiateFirstPage() {
        val item = getCurrentItem()
        item.view.onCreate()
        item.view.onEnter()
        item.view.playAnimation()
        initiateNextPage()
    }

    /**
     * Creates the page after the current one ahead of time, so it is ready before it is scrolled
     * to.
     */
    private fun initiateNextPage() {
        val nextIndex = getNextIndex()
        nextIndex?.let { initiatePage(items[it]) }
    }

    /**
     * The created flag keeps onCreate from running twice for a page that is already prepared.
     */
    private fun initiatePage(item: Item) {
        if (!item.view.created)
            item.view.onCreate()
    }

    /**
     * Units of 1000 give pixels per second, capped at maximumVelocity, and a positive value means
     * the finger moved down. Returns 0 when there is no tracker.
     */
    private fun calculateVelocity(): Int {
        this.velocityTracker?.computeCurrentVelocity(1000, maximumVelocity.toFloat())
        return this.velocityTracker?.getYVelocity(activePointerId)?.toInt() ?: 0
    }

    /**
     * A fling faster than minimumVelocity turns the page in its direction unless the drag already
     * covered more than half a page; then, as with any slower lift, the page nearest scrollY is
     * chosen. With pageHeight 1000, min 250 and velocity -800, a delta of 300 gives NEXT and a
     * delta of 700 gives OTHER.
     */
    private fun getPageRequest(
        velocity: Int,
        delta: Float
    ): PageRequest {
        if (kotlin.math.abs(velocity) > minimumVelocity) {
            // A down at exactly Y 0 skips the distance check and goes by velocity alone.
            if (initialScrollY == 0f) return getPageRequest(velocity)
            if (kotlin.math.abs(delta) <= (pageHeight / 2)) return getPageRequest(velocity)
            return PageRequest.OTHER
        }
        return PageRequest.OTHER
    }

    /**
     * A downward finger motion (positive velocity) goes back, and zero or negative goes forward.
     */
    private fun getPageRequest(velocity: Int): PageRequest {
        return if (velocity > 0) PageRequest.PREVIOUS
        else PageRequest.NEXT
    }

    /**
     * Only pages flagged with scrollControl get a listener, which lets the page view itself ask to
     * advance through goToNextPage.
     */
    private fun setupScrollListener(item: Item) {
        if (!item.scrollControl) return
        item.view.scrollListener = object : ScrollListener {
            override fun onRequestScroll() {
                goToNextPage()
            }
        }
    }

    /**
     * Does nothing while the current page can't be scrolled. On the last page it calls that page's
     * onScrolled instead of moving.
     */
    fun goToNextPage() {
        Timber.i("Going to next page...")
        val currentItem = getCurrentItem()
        if (!currentItem.view.isScrollAvailable) return
        val nextIndex = getNextIndex()
        if (nextIndex != null) setPage(
            items[nextIndex],
            items[getCurrentIndex()]
        )
        else onLastPageScrolled(currentItem.view)
    }

    private fun onLastPageScrolled(view: BasePageView) {
        view.onScrolled()
    }

    /**
     * On the first page there is no previous index, so nothing happens.
     */
    private fun goToPreviousPage() {
        Timber.i("Going to previous page...")
        val previousIndex = getPreviousIndex()
        if (previousIndex != null) setPage(
            items[previousIndex],
            items[getCurrentIndex()]
        )
    }


    private fun getNextIndex(): Int? {
        val nextIndex = getCurrentIndex().inc()
        if (!isValidNextIndex(nextIndex)) return null
        return nextIndex
    }

    private fun getPreviousIndex(): Int? {
        val previousIndex = getCurrentIndex().dec()
        if (!isValidPreviousIndex(previousIndex)) return null
        return previousIndex
    }

    private fun getCurrentIndex(): Int {
        return items.indexOfFirst { it.page == this.currentPage }
    }

    private fun getCurrentItem(): Item {
        return items[getCurrentIndex()]
    }

    /**
     * A Y within half a page on either side of the item's top, bounds included, counts as inside
     * it: with pageHeight 1000, an item at 1000 accepts 500 to 1500.
     */
    private fun checkIsInPage(item: Item, currentY: Int): Boolean {
        val minScroll = item.scrollPosition - (pageHeight / 2)
        val maxScroll = item.scrollPosition + (pageHeight / 2)
        return currentY in minScroll..maxScroll
    }


    /**
     * lastItem is released only after the scroll animation ends, so it stays in place while the
     * view scrolls away from it.
     */
    private fun setPage(
        item: Item,
        lastItem: Item? = null
    ) {
        Timber.i("Start setting page: ${item.page}...")
        initiatePage(item)
        item.view.onEnter()
        scrollToPosition(item.scrollPosition) {
            item.view.playAnimation()
            initiateNextPage()
            lastItem?.view?.clearImages()
            lastItem?.view?.onLeave()
        }
        // currentPage changes right after the animation starts, not when it ends, so isLastPage
        // and the later initiateNextPage both work from the new page.
        currentPage = item.page
        lastPageListener?.onLastPageReceived(isLastPage())
        Timber.i("Page ${item.page} is set successfully.")
    }

    /**
     * Animates the scrollY property over 300 ms, and onEnd runs only from onAnimationEnd.
     */
    private fun scrollToPosition(position: Int, onEnd: (() -> Unit)? = null) {
        val animator = ObjectAnimator.ofInt(this, "scrollY", position)
        animator.duration = 300
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) = Unit
            override fun onAnimationEnd(p0: Animator?) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(p0: Animator?) = Unit
            override fun onAnimationStart(p0: Animator?) = Unit
        })
    }

    /**
     * Only sets the height on the existing layout params, so the view must already have them.
     */
    private fun View.setViewHeight(height: Int) {
        layoutParams.height = height
    }


    /**
     * Snaps to the page whose half-page window contains currentY; if no page's window does,
     * nothing moves.
     */
    private fun goToPage(currentY: Int) {
        val page = getScrolledPage(currentY)
        page?.let {
            // The current page is passed as lastItem only when a different page is reached, so
            // snapping back to the same page leaves nothing.
            val currentItem = getCurrentItem()
            setPage(it, if (it.page != currentItem.page) currentItem else null)
        }
    }

    /**
     * Items are checked in list order, so at an exact midpoint (pageHeight 1000, Y 500) the page
     * at 0 wins over the one at 1000.
     */
    private fun getScrolledPage(currentY: Int): Item? {
        items.forEach {
            if (checkIsInPage(it, currentY))
                return it
        }
        return null
    }


    private fun isValidNextIndex(index: Int): Boolean {
        if (index >= items.size) return false
        return true
    }

    /**
     * Compares with the page of the last sorted item, and an empty list never counts as the last
     * page.
     */
    private fun isLastPage(): Boolean {
        if (items.isEmpty()) return false
        return currentPage == items[items.size - 1].page
    }

    private fun isValidPreviousIndex(index: Int): Boolean {
        if (index < 0) return false
        return true
    }

    private enum class PageRequest {
        NEXT, PREVIOUS, OTHER
    }

    /**
     * Called after each page change with whether the new page is the last one.
     */
    interface LastPageListener {
        fun onLastPageReceived(lastPage: Boolean)
    }

    /**
     * scrollPosition is the scrollY at which this page's top lines up with the top of the view.
     */
    data class Item(
        val page: Page,
        val view: BasePageView,
        val scrollControl: Boolean,
        val scrollPosition: Int
    )

    companion object {
        private const val MIN_FLING_VELOCITY = 100
    }
}
