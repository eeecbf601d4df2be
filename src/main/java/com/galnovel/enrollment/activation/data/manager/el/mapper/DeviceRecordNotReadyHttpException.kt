package com.galnovel.enrollment.activation.data.manager.el.mapper

import retrofit2.Response
import retrofit2.HttpException

/**
 * [HttpException] signalling that the device record is not ready yet.
 */
class DeviceRecordNotReadyHttpException(private val response: Response<*>) : HttpException(response)
