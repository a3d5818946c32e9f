/*
 * Pairs the FAQ view, which only receives post lists, with an abstract presenter that loads or
 * filters those lists.
 */
package com.cytelix.challenge.faq

import com.cytelix.challenge.mvp.BasePresenter
import com.cytelix.challenge.mvp.BaseView

class FaqContract {
    interface View : BaseView {
        fun showPosts(posts: List<Post>)
    }

    abstract class Presenter(view: View?) : BasePresenter<View>(view) {
        abstract fun getPosts()
        abstract fun search(query: String)
    }
}
