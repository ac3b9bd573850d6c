/*
 * Stores one consent value per policy as a ConsentType ordinal, which Gson writes and reads, and
 * turns each ordinal back into a ConsentType when asked. create fills the policy slots, and the
 * lazy properties decode them through getConsentTypeWithOrdinal. Transient delegates keep their
 * holders out of Gson output.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName
import io.vallelin.utils.logging.XLog

data class Policy(
    @SerializedName("gdpr")           val gdpr: Int? = null,
    @SerializedName("opt")            val opt: Int? = null,
    @SerializedName("test")           val test: Int? = null
) {

    companion object {
        /**
         * Each policy in policyTypes gets the same ordinal and absent ones stay null, so create(c,
         * {GDPR}) yields Policy(c.ordinal, null, null).
         */
        fun create(consentType: ConsentType, policyTypes: Set<PolicyType>): Policy {
            val mappedPolicyTypes: MutableMap<PolicyType, ConsentType> = mutableMapOf()
            policyTypes.forEach { policyType ->
                mappedPolicyTypes[policyType] = consentType
            }
            return Policy(mappedPolicyTypes[PolicyType.GDPR]?.ordinal,
                mappedPolicyTypes[PolicyType.OPT]?.ordinal,
                mappedPolicyTypes[PolicyType.TEST]?.ordinal)
        }
    }

    @delegate:Transient
    private val consentTypeValues: Array<ConsentType> by lazy { ConsentType.values() }

    /**
     * A null ordinal gives null, and an ordinal outside the constants' range is logged and also
     * gives null.
     */
    fun getConsentTypeWithOrdinal(ordinal: Int?): ConsentType?{
        return try {
            ordinal?.let {  consentTypeValues[it] }
        } catch (e: IndexOutOfBoundsException){
            XLog.w(e)
            null
        }
    }

    @delegate:Transient
    val gdprConsentType: ConsentType? by lazy { getConsentTypeWithOrdinal(gdpr) }

    @delegate:Transient
    val optConsentType: ConsentType? by lazy { getConsentTypeWithOrdinal(opt) }

    @delegate:Transient
    val testConsentType: ConsentType? by lazy { getConsentTypeWithOrdinal(test) }
}
