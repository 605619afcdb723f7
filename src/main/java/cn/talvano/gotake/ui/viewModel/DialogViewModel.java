package cn.talvano.gotake.ui.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.talvano.gotake.api.BaseResponse;

/**
 * Shared dialog state: progress, error response, exception and a count of pending requests.
 */
public class DialogViewModel extends ViewModel {
    public MutableLiveData<Boolean> showProgressData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> showErrorData = new MutableLiveData<>();
    public MutableLiveData<Throwable> showExceptionData = new MutableLiveData<>();
    public MutableLiveData<Integer> multiRequest = new MutableLiveData<>();

    public Integer getMultiRequest() {
        return multiRequest.getValue();
    }

    public void setMultiRequest(int request) {
        multiRequest.setValue(request);
    }

    public void addRequest(){
        // No count (none set yet, or the last request done) counts as zero; values must be set on
        // the main thread.
        multiRequest.setValue(multiRequest.getValue() == null ? 1 : multiRequest.getValue()+1);
    }
    public void delRequest(){
        // Reaching zero stores null instead of 0, the state CallbackNext reads as nothing pending,
        // e.g. 1 becomes null and 3 becomes 2; with no count it stays null.
        if (multiRequest.getValue() == null || multiRequest.getValue()-1 == 0) {
            multiRequest.setValue(null);
        } else {
            multiRequest.setValue(multiRequest.getValue()-1);
        }
    }
}
