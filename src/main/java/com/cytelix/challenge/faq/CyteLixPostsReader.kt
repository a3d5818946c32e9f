/*
 * Reads a bundled JSON asset, parses it with Gson into a CyteLixPost tree, and flattens its table
 * rows into Post items. The Context is injected through Koin on first use, so it must be
 * registered before read runs. getPosts reopens and reparses the asset on every call.
 */
package com.cytelix.challenge.faq

import android.content.Context

import com.google.gson.Gson

import org.koin.core.KoinComponent
import org.koin.core.inject

object CyteLixPostsReader : KoinComponent {
    const val fileName = "cytelix_faq.json"
    val context: Context by inject()

    fun getPosts(): List<Post> {
        // A null parse result yields an empty list.
        return read()?.let { convert(it) } ?: emptyList()
    }

    fun read(): CyteLixPost? {
        val json = context.assets.open(fileName).bufferedReader().use {
            it.readText()
        }
        return Gson().fromJson(json, CyteLixPost::class.java)
    }

    // Rows without a title are skipped
    fun convert(post: CyteLixPost): List<Post> {
        val list = mutableListOf<Post>()
        post.xmlExport.database.table.forEach {
            // Both reset for each row, and if a row has several matching columns, the last
            // non-null one wins.
            var title = ""
            var content = ""
            it.column.forEach { column ->
                if (column.title == "post_title") {
                    column.content?.let { value -> title = value }
                }
                if (column.title == "post_content") {
                    // Newlines become HTML <br> tags.
                    column.content?.let { value -> content = value.replace("\n", "<br>") }
                }
            }
            if (title.isNotEmpty()) {
                list.add(
                    Post(
                        title = title,
                        content = content
                    )
                )
            }

        }
        return list
    }
}
