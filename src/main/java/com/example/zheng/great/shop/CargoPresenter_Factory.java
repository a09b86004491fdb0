/*
 * Creates CargoPresenter instances. get() obtains a CargoApi from its provider, constructs a new
 * presenter, runs the members injector on it, and returns it. No instance is kept, so each get()
 * gives a fresh presenter.
 */
package com.example.zheng.great.shop;

import com.example.zheng.great.net.CargoApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CargoPresenter_Factory implements Factory<CargoPresenter> {
  private final MembersInjector<CargoPresenter> cargoPresenterMembersInjector;

  private final Provider<CargoApi> cargoApiProvider;

  public CargoPresenter_Factory(
      MembersInjector<CargoPresenter> cargoPresenterMembersInjector,
      Provider<CargoApi> cargoApiProvider) {
    this.cargoPresenterMembersInjector = cargoPresenterMembersInjector;
    this.cargoApiProvider = cargoApiProvider;
  }

  @Override
  public CargoPresenter get() {
    return MembersInjectors.injectMembers(
        cargoPresenterMembersInjector, new CargoPresenter(cargoApiProvider.get()));
  }

  /**
   * Static form of the constructor, returned as the Factory interface type.
   */
  public static Factory<CargoPresenter> create(
      MembersInjector<CargoPresenter> cargoPresenterMembersInjector,
      Provider<CargoApi> cargoApiProvider) {
    return new CargoPresenter_Factory(cargoPresenterMembersInjector, cargoApiProvider);
  }
}
