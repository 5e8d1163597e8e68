package com.example.yunmeibao.yunmeibao.home.fragment

import com.google.gson.JsonElement

/**
 * Payload of the loading-info check. The present code reads none of its fields: it only
 * re-serializes it to JSON for the next screen, so every field is kept as it came, in its order.
 */
class FragmentAllEnvPreveData : LinkedHashMap<String, JsonElement>()
