/*
 * Loads one exercise from the server, by hash or by id read from the intent, and passes it to
 * setupExercise.
 */
package com.zalribex.ismygym.activities

import android.os.Bundle

import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.ExerciseDto
import com.zalribex.zs.dto.ZSRemoteDto

import org.json.JSONObject

class ExerciseDetailActivity : ExerciseDetailBaseActivity() {

    override var exercise: ExerciseDto? = null
    /**
     * Stays 0 when the intent has no id extra.
     */
    override var exerciseId: Long = 0
    protected var exerciseHash: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leer el ID del intent
        exerciseId = intent.getLongExtra("extraExerciseString", 0L)
        // Leer hash desde intent (tiene prioridad sobre el ID)
        exerciseHash = intent.getStringExtra("EXTRA_EXERCISE_HASH")
        requestExercise()
    }

    private fun requestExercise() {
        // For example, with no hash and id 42 the endpoint is "ejercicio/ejercicio?id=42".
        val endpoint = exerciseHash?.let {
            String.format("ejercicio/hash?h=%s", it)
        } ?: String.format("ejercicio/ejercicio?id=%d", exerciseId)

        showLoading()
        EmptyDto().get(endpoint, ExerciseDto::class.java, object : ZSRemoteDto.RemoteDtoResponseListener {
            override fun remoteDtoServerFinish(data: MutableList<*>, responseCode: Int, responseInfo: String, endpoint: String, resultJson: JSONObject) {
                hideLoading()
                // A safe cast, so setupExercise receives null when the response is empty or of
                // another type.
                val loaded = data.getOrNull(0) as? ExerciseDto
                setupExercise(loaded)
            }

            override fun remoteDtoServerError(endpoint: String, responseCode: Int, responseInfo: String) {
                hideLoading()
                showDialogMessage(responseInfo)
            }
        })
    }
}
