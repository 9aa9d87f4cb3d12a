// Stand-in for Firebase's instance-ID (push token) service, a Google host service that can't be reached here.
// A Robolectric shadow, named in src/test/resources/robolectric.properties so that every run uses it:
// FirebaseInstanceId.getInstance().instanceId completes with an ID and a token made once for this install.
package stubs

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.util.UUID

@Implements(FirebaseInstanceId::class)
class ShadowFirebaseInstanceId {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseInstanceId = Shadow.newInstanceOf(FirebaseInstanceId::class.java)
    }

    @Implementation
    fun getInstanceId(): Task<InstanceIdResult> {
        // Kept in the app's own data, so it lasts as long as the install does.
        val store = RuntimeEnvironment.getApplication().getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE)
        val id = store.getString("id", null) ?: UUID.randomUUID().toString().also { store.edit().putString("id", it).apply() }
        return Tasks.forResult(object : InstanceIdResult {
            override fun getId(): String = id
            override fun getToken(): String = "$id:push"
        })
    }
}
