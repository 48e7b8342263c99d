/*
 * Builds the data for a province picker: a flat row list that mixes up to three saved addresses
 * with letter-grouped provinces, an index of group keys, and an expandable city list whose entries
 * gain districts on demand. Each method wraps a model Observable, maps it on an io thread,
 * switches to the Android main thread, and registers a subscriber built with mView through
 * getRxManager(). getPs starts the saved-address and province requests together. Both write into
 * the shared mList: addresses are inserted at the front and provinces are appended, so the rows
 * keep that order whichever reply arrives first.
 */
package com.telrilor.address.location.mvp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.user.bean.CityBean;
import com.telrilor.address.bean.Group;
import com.telrilor.address.bean.Province;
import com.telrilor.address.location.CityLevel;
import com.telrilor.address.location.MultiAddress;
import com.telrilor.library.commons.bean.address.Address;
import com.telrilor.library.commons.bean.address.AreaCode;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.RxObservableListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListPresenter extends ProvinceListPager.Presenter {

    /**
     * Cleared at the start of each getCityList and read by index in getDistrict, so a position is
     * valid only against the latest city reply.
     */
    private ArrayList<MultiItemEntity> secondLevelItems = new ArrayList<>();
    /**
     * Sent through fillCharacterData: a leading "#" and then one key per province group that has a
     * list; each getProvince call appends to whatever earlier calls left here.
     */
    private List<String> characterItems = new ArrayList<String>();
    /**
     * The single row list handed to setProvinceData by both requests; item type 0 is a section
     * header carrying selectionName, 2 a saved address and 1 a province.
     */
    private List<MultiAddress> mList = new ArrayList<MultiAddress>();

    /**
     * Fires both requests without waiting, and each onNext pushes the whole current mList, so the
     * view may first see only part of the rows.
     */
    public void getPs() {
        getAddressList();
        getProvince("1");
    }

    @Override
    public void getAddressList() {
        getRxManager().addObserver(mModel.getAddressList().map(new Function<BaseResponse<List<Address>>, BaseResponse<List<MultiAddress>>>() {


            @Override
            public BaseResponse<List<MultiAddress>> apply(BaseResponse<List<Address>> listBaseResponse) throws Exception {
                BaseResponse<List<MultiAddress>> baseResponse=null;
                try {
                    List<MultiAddress> addressList=new ArrayList<>();
                    // An empty reply adds neither the header nor any address rows, leaving only
                    // the province sections.
                    if(listBaseResponse.getData().size()>0){
                        MultiAddress address=new MultiAddress();
                        address.itemType=0;
                        address.selectionName="收货地址";
                        addressList.add(address);
                        // at most three saved addresses are shown
                        int i=0;
                        for (Address bean : listBaseResponse.getData()) {
                            MultiAddress item=new MultiAddress();
                            item.itemType=2;
                            item.address=bean;
                            addressList.add(item);
                            i++;
                            // i counts the address rows added, so the loop breaks after the third;
                            // for five saved addresses the result is one header plus three address
                            // rows.
                            if(i>2){
                                break;
                            }
                        }
                    }
                    // Built outside the if, so an empty reply still yields a response, whose data
                    // is an empty list.
                    baseResponse=new BaseResponse<List<MultiAddress>>();
                    baseResponse.setData(addressList);

                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                return baseResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), new RxObservableListener<BaseResponse<List<MultiAddress>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<MultiAddress>> baseResponse) {
                try {
                    // Index 0 puts the saved addresses ahead of any province rows that getProvince
                    // has already appended.
                    mList.addAll(0,baseResponse.getData());
                    mView.setProvinceData(mList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void getProvince(String areaLevel) {
        getRxManager().addObserver(mModel.getProvince(areaLevel).map(new Function<BaseResponse<List<Group>>, BaseResponse<List<MultiAddress>>>() {

            @Override
            public BaseResponse<List<MultiAddress>> apply(BaseResponse<List<Group>> listBaseResponse) throws Exception {
                BaseResponse<List<MultiAddress>> baseResponse=null;
                try {
                    // The index always starts with "#" before any group key; for two listed groups
                    // keyed A and B it ends as #, A, B.
                    characterItems.add("#");
                    List<MultiAddress> provinceList=new ArrayList<>();
                    for (Group group : listBaseResponse.getData()) {
                        // Groups without a list contribute neither a header row nor an index key.
                        if (group.list == null) {
                            continue;
                        }
                        MultiAddress item1=new MultiAddress();
                        item1.itemType=0;
                        item1.selectionName=group.key;
                        characterItems.add(group.key);
                        provinceList.add(item1);
                        for (Province sectionItem : group.list) {
                            MultiAddress item=new MultiAddress();
                            item.itemType=1;
                            item.province=sectionItem;
                            provinceList.add(item);
                        }
                    }
                    baseResponse=new BaseResponse<List<MultiAddress>>();
                    // Wraps only this reply's rows; onNext appends them to the shared mList on
                    // the main thread.
                    baseResponse.setData(provinceList);

                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                return baseResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), new RxObservableListener<BaseResponse<List<MultiAddress>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<MultiAddress>> baseResponse) {
                try {
                    mList.addAll(baseResponse.getData());
                    mView.setProvinceData(mList);
                    mView.fillCharacterData(characterItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void getCityList(String code) {
        // Cleared before the request is sent, so the next reply replaces the previous city rows
        // instead of extending them.
        secondLevelItems.clear();
        getRxManager().addObserver(mModel.getCityList(code).map(new Function<BaseResponse<List<CityBean>>, BaseResponse<List<CityBean>>>() {


            @Override
            public BaseResponse<List<CityBean>> apply(BaseResponse<List<CityBean>> listBaseResponse) throws Exception {
                // Identity mapping; the conversion into CityLevel rows happens in onNext on the
                // main thread.
                return listBaseResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), new RxObservableListener<BaseResponse<List<CityBean>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<CityBean>> baseResponse) {
                try {
                    for (CityBean bean : baseResponse.getData()) {
                        CityLevel city = new CityLevel();
                        city.city = bean;
                        secondLevelItems.add(city);
                    }
                    mView.setSecondLevelData(secondLevelItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void getDistrict(final int position, String code) {
        getRxManager().addObserver(mModel.getDistrict(code), new RxObservableListener<BaseResponse<List<CityBean>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<CityBean>> baseResponse) {
                try {
                    // An out-of-range position or a row that is not a CityLevel throws here; the
                    // exception is caught and printed, and expand is not called.
                    CityLevel sectionEntity = (CityLevel) secondLevelItems.get(position);
                    for (CityBean bean : baseResponse.getData()) {
                        sectionEntity.addSubItem(bean);
                    }
                    // Passes the full secondLevelItems, which now holds the new sub items under
                    // the city at that position.
                    mView.expand(position, secondLevelItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }


    @Override
    public void convertAddress(String province, String city, String district) {
        // Only completion matters here: onNext does nothing with the AreaCode.
        getRxManager().addObserver(mModel.convertAddress(province, city, district).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),new RxObservableListener<BaseResponse<AreaCode>>(mView){
            @Override
            public void onNext(BaseResponse<AreaCode> areaCodeBaseResponse) {

            }

            @Override
            public void onComplete() {
                // The view is told to finish before the base listener's own completion handling
                // runs.
                mView.finishActivity();
                super.onComplete();
            }
        });
    }
}
