package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * Payload of the loading-info check. The present code reads none of its fields: it only
 * re-serializes it to JSON for the next screen, so no field is declared here.
 */
class FragmentAllEnvPreveData
