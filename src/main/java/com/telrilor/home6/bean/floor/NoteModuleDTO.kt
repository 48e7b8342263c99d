/*
 * Holds a nullable image, route and title; equality compares references, not fields.
 */
package com.telrilor.home6.bean.floor

class NoteModuleDTO(
        val image: String? = null,
        val route: String? = null,
        val title: String? = null
)
