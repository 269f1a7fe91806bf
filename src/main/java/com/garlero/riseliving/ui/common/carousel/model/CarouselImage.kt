package com.garlero.riseliving.ui.common.carousel.model

/**
 * One picture of an image carousel. imageUrl is a server path, shown after the base URL.
 */
class CarouselImage(var imageUrl: String = "")
