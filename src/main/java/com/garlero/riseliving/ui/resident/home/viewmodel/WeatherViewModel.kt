/*
 * Exposes weather data to a screen. The repository writes results into one private LiveData, and
 * each read of weatherData asks it to load again.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.home.weather.WeatherAPIResponse
import com.garlero.riseliving.ui.resident.home.repository.HomeRepository

class WeatherViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    private val mutableWeatherData = MutableLiveData<WeatherAPIResponse?>()

    /**
     * Each read starts a fresh load into the same LiveData, so observers added on every refresh
     * receive the new value.
     */
    val weatherData: MutableLiveData<WeatherAPIResponse?>
        get() {
            // The load only starts here, so the new value reaches observers later through the
            // returned LiveData.
            homeRepository.getWeather(mutableWeatherData)
            return mutableWeatherData
        }
}
