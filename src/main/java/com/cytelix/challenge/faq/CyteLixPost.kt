package com.cytelix.challenge.faq

/**
 * The FAQ asset as Gson reads it: an exported posts table, each row a list of named columns.
 */
data class CyteLixPost(val xmlExport: XmlExport) {
    data class XmlExport(val database: Database)

    data class Database(val table: List<Row>)

    data class Row(val column: List<Column>)

    /**
     * title is the column's name, content its value.
     */
    data class Column(val title: String, val content: String?)
}
