/*
 * Provides one shared CargoApi, built on first request, that forwards paged purchase-list queries
 * to its Retrofit service.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.CargoBean;

import io.reactivex.Observable;

public class CargoApi {
    private static CargoApi cargoApi;
    private CargoApiService cargoApiService;
    public  CargoApi(CargoApiService cargoApiService)
    {
        this.cargoApiService = cargoApiService;
    }
    /**
     * Keeps the first service it receives; later arguments have no effect.
     */
    public static  CargoApi getCargoApi(CargoApiService cargoApiService)
    {
        if (cargoApi == null)
        {
            cargoApi = new CargoApi(cargoApiService);
        }
        return  cargoApi;
    }
    /**
     * The three int arguments reach the server as decimal text form fields, for example page 2 as
     * "2".
     */
    public Observable<CargoBean> cargo(String token, int uid, int type, int page)
    {
        return cargoApiService.cargo(token, uid,  type, page);
    }
}
