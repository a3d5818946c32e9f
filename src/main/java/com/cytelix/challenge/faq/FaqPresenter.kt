/*
 * Loads posts through CyteLixPostsReader and pushes them to the view, either all of them or a
 * filtered set. If the view is null, the result is dropped.
 */
package com.cytelix.challenge.faq

class FaqPresenter(
    view: FaqContract.View
) : FaqContract.Presenter(view) {
    override fun getPosts() {
        view?.showPosts(CyteLixPostsReader.getPosts())
    }

    override fun search(query: String) {
        view?.showPosts(
            CyteLixPostsReader.getPosts().filter {
                // Matching ignores case, so the query "wifi" finds a title containing "WiFi".
                it.content.uppercase().contains(query.uppercase())
                        || it.title.uppercase().contains(query.uppercase())
            }
        )
    }
}
