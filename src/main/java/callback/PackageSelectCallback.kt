package callback

import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData

/**
 * The cloud package sheet: an order failed with a code for a package, an order went through, or
 * the sheet was closed (also imported as a2.PackageSelectCallback).
 */
interface PackageSelectCallback {
    fun onPackageSelected(position: Int, cloudPackage: PayInfoBean)

    fun onSuccess(updatedPackageData: SuborderRespData?)

    fun onCancel(bean: PayInfoBean?)
}
