/*
 * Loads legal text through LegalRepository on the IO dispatcher and exposes it as Compose state
 * for the UI to observe. A successful result replaces content. An Error result, or any thrown
 * exception, leaves content unchanged and sets isLoading to true; a thrown exception's message is
 * logged first.
 */
package app.legal.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ErrorLogger
import app.legal.data.LegalRepository
import app.legal.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebLegalViewModel(private val repository: LegalRepository) : ViewModel() {
    var isLoading by mutableStateOf(false)
    var content by mutableStateOf("")
        /**
         * Only this class writes content, while callers can only read it.
         */
        private set
    
    fun loadLegalInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                when (val result = repository.fetchLegalText()) {
                    is Result.Success -> {
                        content = result.data
                    }
                    
                    else -> {
                        isLoading = true
                    }
                }
            }  catch (e: Exception){
                ErrorLogger.logInfo(e.message)
                isLoading = true
            }
        }
    }
}
