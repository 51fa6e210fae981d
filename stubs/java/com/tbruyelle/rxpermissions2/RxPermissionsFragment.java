// Stand-in for the RxPermissions library (not served): headless fragment that receives the system's answer.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {

  private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
  private int nextRequestCode = 1;

  Observable<Boolean> request(String[] permissions) {
    // Each request gets its own code and subject in this stub, unlike RxPermissions, which uses
    // one fixed request code.
    int requestCode = nextRequestCode++;
    AsyncSubject<Boolean> subject = AsyncSubject.create();
    pending.put(requestCode, subject);
    requestPermissions(permissions, requestCode);
    return subject;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    AsyncSubject<Boolean> subject = pending.get(requestCode);
    if (subject == null) {
      return;
    }
    pending.remove(requestCode);
    boolean granted = grantResults.length > 0;
    for (int result : grantResults) {
      granted &= result == PackageManager.PERMISSION_GRANTED;
    }
    subject.onNext(granted);
    subject.onComplete();
  }
}
