/*
 * Lets an OkHttp request be run through HttpClient in call-chain style.
 */
package app.extensions

import app.web.HttpClient
import okhttp3.Request

fun Request.execute(client: HttpClient) = client.execute(this)
