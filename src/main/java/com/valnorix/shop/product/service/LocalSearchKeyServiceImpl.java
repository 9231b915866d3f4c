/*
 * Keeps a short local history of search keywords in a greenDAO table, capped at maxCount entries
 * and ordered by each entry's last-used date. Saving an existing keyword only refreshes its date.
 * Saving a new one first trims the oldest rows so the insert leaves at most maxCount.
 */
package com.valnorix.shop.product.service;

import android.content.Context;

import com.valnorix.shop.common.AppDaoSession;
import com.valnorix.shop.greendao.SearchKey;
import com.valnorix.shop.greendao.SearchKeyDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地搜索关键字
 *
 *
 */
public class LocalSearchKeyServiceImpl implements LocalSearchKeyService {
    SearchKeyDao searchKeyDao;
    int maxCount = 5;
    public LocalSearchKeyServiceImpl(Context ctx) {
        searchKeyDao = AppDaoSession.getSingle(ctx).getSearchKeyDao();
    }

    @Override
    public List<String> getAllList() {
        // Newest first, so index 0 is the most recently used keyword.
        List<SearchKey> list = searchKeyDao.queryBuilder().orderDesc(SearchKeyDao.Properties.Date).list();
        List<String> list1 = new ArrayList<>();
        for (SearchKey k : list) {
            list1.add(k.getName());
        }

        return list1;
    }

    @Override
    public void save(String keyword) {
        List<SearchKey> list = searchKeyDao.queryBuilder().where(SearchKeyDao.Properties.Name.eq(keyword)).list();
        if (list.size() > 0) {
            SearchKey sk = list.get(0);
            sk.setDate(new Date());
            //更新
            searchKeyDao.update(sk);
        } else {
            List<SearchKey> listObj = searchKeyDao.queryBuilder().orderDesc(SearchKeyDao.Properties.Date).list();
            int count = listObj.size();
            // Keeps the newest maxCount-1 rows and deletes the rest to make room: with maxCount 5
            // and 7 stored rows, indices 4 to 6 are deleted, leaving 4, and the insert brings the
            // count back to 5.
            if (count > (maxCount-1)) {
                //超过的进行删除
                int start = maxCount - 1;
                for (int i = start; i < count; i++) {
                    searchKeyDao.delete(listObj.get(i));
                }
            }
            //新增
            SearchKey sk = new SearchKey(keyword, new Date());
            searchKeyDao.insert(sk);
        }
    }

    @Override
    public void delete(String keyword) {
        searchKeyDao.deleteByKey(keyword);
    }

    @Override
    public void deleteAll() {
        searchKeyDao.deleteAll();
    }


}
