package com.selrenor.photolocker.photoschema.persenter

import com.selrenor.photolocker.apputil.FileListLoader
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.lockerfold.DocsMode
import com.selrenor.photolocker.photoschema.basicui.BasePresenter
import contract.ProgressContract

class BoxChoosePresenter : BasePresenter<ProgressContract.Listener>(),
    ProgressContract.Presenter {

    override fun loadFiles(rotateDocMode: String?, mediaMode: String) {

        Logger.debug("BoxChoose", mediaMode)

        // The context is null if no view is attached. The result is passed to onListLoaded only while
        // a view is still attached when loading finishes.
        FileListLoader(
            rootWidget?.fixContext(),
            mediaMode,
            rotateDocMode,
            DocsMode.FILE,
            false,
            false
        ) {

            rootWidget?.onListLoaded(it)
        }.load()

    }
}
