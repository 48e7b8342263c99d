package com.telrilor.library.commons.productdetails.adapter
