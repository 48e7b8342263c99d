/*
 * Describes one block: text fields plus up to four optional module objects, every property
 * defaulting to null.
 */
package com.telrilor.home6.bean.floor

class BlocksItem(
    val subtitle: String? = null,
    val type: String? = null,
    val title: String? = null,
    val titleUrl: String? = null,
    val noteModuleDTO: NoteModuleDTO? = null,
    val grouponActivityDTO: GrouponActivity? = null,
    val liveModuleDTO: LiveModule? = null,
    val rushActivityDTO: RushActivity? = null,
    val contextType: Int? = null
)
