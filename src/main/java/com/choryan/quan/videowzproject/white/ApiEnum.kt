package com.choryan.quan.videowzproject.white

/** Each names its bundled asset, e.g. Ptc reads ptc.json. */
enum class ApiEnum {
    Ptc
}
