package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * Payload of the entry-ticket (入厂码) reply: the page the ticket popup opens.
 */
data class FragmentAllTicketData(
    val join_next_url: String
)
