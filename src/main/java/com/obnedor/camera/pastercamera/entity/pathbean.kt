package com.obnedor.camera.pastercamera.entity

/**
 * EventBus event: the editor reloads its picture from mpath.
 */
class pathbean(val mpath: String)
