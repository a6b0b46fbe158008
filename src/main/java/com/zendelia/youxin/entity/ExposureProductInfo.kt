package com.zendelia.youxin.entity

/**
 * The home screen's featured product; no field of it is shown.
 */
class ExposureProductInfo
